// Stand-in for the Facebook SDK, which needs the network and is called under obfuscated names: the callback manager (the stand-in dialogs report at once, so no activity result is ever theirs).
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
