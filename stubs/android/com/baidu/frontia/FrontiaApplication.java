// Stand-in for Baidu Frontia's FrontiaApplication: the application base class of the older version's RccApplication.
// It starts no Frontia service; the app's own onCreate runs as on any Application.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
