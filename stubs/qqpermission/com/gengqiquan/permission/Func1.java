// Stand-in for gengqiquan's QQPermission: the "granted" callback.
package com.gengqiquan.permission;

public interface Func1 {
    void permit();
}
