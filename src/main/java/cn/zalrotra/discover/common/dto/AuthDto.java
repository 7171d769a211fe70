/*
 * Holder for two immutable records: login credentials in, and username, token and expiry out.
 */
package cn.zalrotra.discover.common.dto;

import java.util.Date;

import lombok.Data;

@Data
public class AuthDto {
  public static record AuthRequestDto(String username, String password) {
  }

  public static record AuthResponseDto(String username, String token, Date expiredTime) {
  }
}
