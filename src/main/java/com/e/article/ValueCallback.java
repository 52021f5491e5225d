/*
 * Callback that receives an untyped result together with an int status.
 */
package com.e.article;

public interface ValueCallback {
    public void onResult(Object result, int status);
}
