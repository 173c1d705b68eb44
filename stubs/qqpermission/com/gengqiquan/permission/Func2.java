// Stand-in for gengqiquan's QQPermission: the "refused" callback with the refused permissions.
package com.gengqiquan.permission;

import java.util.List;

public interface Func2 {
    void refuse(List<String> list);
}
