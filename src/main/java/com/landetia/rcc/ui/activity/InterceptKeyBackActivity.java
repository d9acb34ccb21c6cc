/*
 * Requires two back-key presses within five seconds to quit: the first only records its time and
 * shows a toast, the second sends a "background" broadcast and ends the process. Every back press
 * is reported as consumed; other keys go to the base class.
 */
package com.landetia.rcc.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

abstract public class InterceptKeyBackActivity extends BaseActivity {
      private long lastKeyBackAt;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
          if (keyCode == KeyEvent.KEYCODE_BACK) {
		       long currAt = System.currentTimeMillis();
                if (currAt - lastKeyBackAt < 5000L) {
			         Intent intent = new Intent();
			         intent.setAction("background");
				     sendBroadcast(intent);
				     System.exit(0);
                     finish();
                } else {
			          lastKeyBackAt = currAt;
				      Toast.makeText(this, "再按一次将退出“汽车卫士”", Toast.LENGTH_SHORT).show();
                }
                return true;
          } else {
		      return super.onKeyDown(keyCode, event);
          }
     }
}
