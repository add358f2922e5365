// Stand-in for the old Facebook Android SDK's com.facebook.android.Facebook: only a type that PKActivity keeps.
package com.facebook.android;

public class Facebook {
}
