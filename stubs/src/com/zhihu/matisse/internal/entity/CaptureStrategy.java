// Stand-in for the Matisse image picker library (com.zhihu.matisse); not the real library. The
// stand-in picker takes no photos, so the strategy is accepted and not used.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
