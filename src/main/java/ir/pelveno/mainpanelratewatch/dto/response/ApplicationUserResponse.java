/*
 * Read-only view of an application user's profile fields, built through the Lombok builder.
 */
package ir.pelveno.mainpanelratewatch.dto.response;

import java.time.LocalDateTime;

import lombok.Builder;

@Builder
public record ApplicationUserResponse(
    Integer id,
  String name,
    String username,
    LocalDateTime createDateTime,
    String email,
    String phoneNumber) {}
