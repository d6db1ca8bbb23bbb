/*
 * Subclasses JCommonService as an app service, adding no behavior of its own.
 */
package pro.jalrarix.lianhua;

import cn.jpush.android.service.JCommonService;

public final class LianhuaJPushService extends JCommonService {
}
