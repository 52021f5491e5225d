/*
 * Starts the forgot-password check and reset tasks. Setting disabled blocks new requests and mutes
 * the callbacks of tasks already running.
 */
package com.e.article;

public class PasswordManager {
    public boolean disabled;

    public PasswordManager() {
        disabled = false;
    }

    public void checkUsername(String username, IntCallback c) {
        // The disabled check comes before the null check, so a disabled manager ignores even a
        // null callback.
        if (disabled)
            return;
        if (c == null) throw new RuntimeException("must pass callback!");
        new ForgetPwdCheckTask(this, username, c).start();
    }

    public void resetPassword(String username, String newPassword, ActionCallback c) {
        if (disabled)
            return;
        if (c == null) throw new RuntimeException("must pass callback!");
        new ResetPasswordTask(this, newPassword, username, c).start();
    }
}
