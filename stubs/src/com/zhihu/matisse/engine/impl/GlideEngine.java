// Stand-in for the Matisse image picker library (com.zhihu.matisse); not the real library. The
// stand-in picker shows no thumbnails, so this engine has nothing to do.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
