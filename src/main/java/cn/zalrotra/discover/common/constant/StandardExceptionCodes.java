package cn.zalrotra.discover.common.constant;

/**
 * Codes are negative and grouped by thousands, so the thousands digit gives the category, e.g.
 * -3001 falls in the -3000 server group.
 */
public final class StandardExceptionCodes {

  private StandardExceptionCodes() {
  }

  /**
   * Zero is kept apart from every real error code.
   */
  public static final int UNDEFINED = 0;

  /**
   * argument related error
   * 
   * e.g. API parameter is missing, null
   */
  public static final int ARGUMENT_INVALID = -1000,
      ARGUMENT_MISSING = -1001,
      ARGUMENT_VALIDATION_ERROR = -1002,
      ARGUMENT_NOT_FOUND = -1003, // e.g. given ID does not exist in the RM (DB)
      ARGUMENT_URL_BIND_ERROR = -1004,
      ARGUMENT_SERIALIZE_ERROR = -1005;

  /**
   * RM record related error
   */
  public static final int RECORD_INVALID = -2000,
      DUPLICATE_RECORD = -2001,
      RECORD_NOT_FOUND = -2002;

  /**
   * related to server-side exception
   */
  public static final int SERVER_ERROR = -3000,
      SERVER_SQL_ERROR = -3001,
      SERVER_REDIS_ERROR = -3002,
      SERVER_JSON_PROCESSING_ERROR = -3003;

  /**
   * Algorithm Exception with Node Module
   */
  public static final int NODE_COMPUTATION_ERROR = -4001;

  /**
   * Remote Service Error
   */
  public static final int REMOTE_SERVICE_ERROR = -6000,
      REMOTE_SERVICE_TIMEOUT = -6001, 
      REMOTE_SERVICE_UNAVAILABLE = -6002, 
      REMOTE_SERVICE_UNAUTHORIZED = -6003, 
      REMOTE_SERVICE_FORBIDDEN = -6004,
      REMOTE_SERVICE_NOT_FOUND = -6005,// 404 NOT FOUND
      REMOTE_SERVICE_INTERNAL_ERROR = -6006, 
      REMOTE_SERVICE_BAD_GATEWAY = -6007;

}
