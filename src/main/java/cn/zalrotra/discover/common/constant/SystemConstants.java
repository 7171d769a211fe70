/*
 * Shared string constants for the initial password, the root role code, the default avatar, and
 * the parts of role authority names.
 */
package cn.zalrotra.discover.common.constant;

public interface SystemConstants {

  /**
   * 初始化密码
   */
  String INITIALIZATION_PASSWORD = "zalrotra";

  /**
   * 超级管理员编码
   */
  String ROOT_ROLE_CODE = "ADMIN";

    /**
     * 用户角色权限表达式分割符
     */
    String AUTHORITY_SEPARATOR = "_";

    /**
     * 权限前缀
     */
    String ROLE_PREFIX = "ROLE";

    /**
     * 权限前缀，包含分割符
     */
    String ROLE_PREFIX_WITH_SEPARATOR = ROLE_PREFIX + AUTHORITY_SEPARATOR;

    /**
     * 默认的用户头像
     */
    String DEFAULT_AVATAR = "https://oss.youlai.tech/youlai-boot/2023/05/16/811270ef31f548af9cffc026dfc3777b.gif";
}
