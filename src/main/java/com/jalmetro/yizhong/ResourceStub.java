/*
 * Empty final class with no members or behavior.
 */
package com.jalmetro.yizhong;

public final class ResourceStub {
}
