/*
 * Subclasses the Umeng Meizu push receiver without changes, giving it a class in this app's
 * package.
 */
package com.wellatro.ydstore.push;

import com.umeng.message.meizu.UmengMeizuPushReceiver;

public class MeizuReceiver extends UmengMeizuPushReceiver {
}
