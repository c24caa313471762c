// Stand-in: the marker interface of Tencent's ad SDK (not served).
package com.qq.e.base;

public interface IInApp {
}
