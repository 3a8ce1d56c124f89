// Stand-in for the phone (a device), used by the start and the tests: tells bound service intents from started ones.
package phone;

import android.content.Intent;
import android.content.ServiceConnection;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME)
public class PhoneContextImpl extends ShadowContextImpl {
  @Implementation
  @Override
  protected boolean bindService(Intent i, ServiceConnection c, int flags) {
    Phone.bound.add(i);
    return super.bindService(i, c, flags);
  }
}
