/*
 * Connects the activity_convert view tree to ActivityConvertBinding's fields and tracks pending
 * rebinds. mapBindings fills a 16-slot array: slot 0 is the root LinearLayout, and sViewsWithIds
 * places the 15 views that have ids in slots 1 to 15. The private constructor then casts each slot
 * into the parent's parameter list. With no variables or observed fields, invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear mDirtyFlags.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dalravik.converter.mp3converter.aac.videotomp3.R;

public class ActivityConvertBindingImpl extends ActivityConvertBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the order of these puts; e.g. R.id.video_view goes to bindings[3]
        // and R.id.text_aac to bindings[10].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_back, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.video_view, 3);
        sViewsWithIds.put(R.id.thumbnails_video, 4);
        sViewsWithIds.put(R.id.rangebar_trimvideo, 5);
        sViewsWithIds.put(R.id.text_start, 6);
        sViewsWithIds.put(R.id.text_end, 7);
        sViewsWithIds.put(R.id.text_wav, 8);
        sViewsWithIds.put(R.id.text_mp3, 9);
        sViewsWithIds.put(R.id.text_aac, 10);
        sViewsWithIds.put(R.id.text_m4a, 11);
        sViewsWithIds.put(R.id.text_flac, 12);
        sViewsWithIds.put(R.id.text_convert, 13);
        sViewsWithIds.put(R.id.image_convert, 14);
        sViewsWithIds.put(R.id.ads, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityConvertBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is one more than the highest slot used (15); the casts below index up to
        // bindings[15].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityConvertBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, so slots are taken out of
        // sequence: bindings[15] becomes ads, bindings[1] imageBack, and bindings[10] textAac.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[14]
            , (com.dalravik.converter.mp3converter.aac.videotomp3.widgets.trimvideoview.CustomRangeSeekBar) bindings[5]
            , (com.dalravik.converter.mp3converter.aac.videotomp3.widgets.textviews.TextViewCustom) bindings[10]
            , (com.dalravik.converter.mp3converter.aac.videotomp3.widgets.textviews.TextViewCustom) bindings[13]
            , (com.dalravik.converter.mp3converter.aac.videotomp3.widgets.textviews.TextViewCustom) bindings[7]
            , (com.dalravik.converter.mp3converter.aac.videotomp3.widgets.textviews.TextViewCustom) bindings[12]
            , (com.dalravik.converter.mp3converter.aac.videotomp3.widgets.textviews.TextViewCustom) bindings[11]
            , (com.dalravik.converter.mp3converter.aac.videotomp3.widgets.textviews.TextViewCustom) bindings[9]
            , (com.dalravik.converter.mp3converter.aac.videotomp3.widgets.textviews.TextViewCustom) bindings[6]
            , (com.dalravik.converter.mp3converter.aac.videotomp3.widgets.textviews.TextViewCustom) bindings[8]
            , (com.dalravik.converter.mp3converter.aac.videotomp3.widgets.trimvideoview.TileView) bindings[4]
            , (com.dalravik.converter.mp3converter.aac.videotomp3.widgets.textviews.TextViewCustom) bindings[2]
            , (android.widget.VideoView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variableId is reported as set, though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags inside one lock means an invalidateAll from another thread
        // either lands before the reset or leaves a fresh nonzero flag after it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
