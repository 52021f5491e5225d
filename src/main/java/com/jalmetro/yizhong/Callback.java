/*
 * Callback with a single onComplete notification and no payload.
 */
package com.jalmetro.yizhong;

interface Callback
{
    public void onComplete();
}
