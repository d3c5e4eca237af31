/*
 * Issues HMAC-signed tokens naming the user, reads them back for the request filter, and revokes
 * them at logout. Logout stores the raw header string in revokedTokens, and extractUsername checks
 * that set before verifying the signature. The static bearerToken gives both sides the same
 * string.
 */
package ir.pelveno.mainpanelratewatch.config;

import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.io.Decoders;
import io.jsonwebtoken.security.Keys;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.Date;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.SecretKey;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpHeaders;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.web.authentication.logout.LogoutHandler;
import org.springframework.stereotype.Service;

/**
 * Issues and reads the bearer tokens, and is the LogoutHandler that revokes them. Revoked tokens
 * are kept in memory until the service stops.
 */
@Service
public class JwtService implements LogoutHandler {

    private final SecretKey key;
    /**
     * Milliseconds, since it is added to currentTimeMillis: 3600000 makes tokens valid for one
     * hour.
     */
    private final long expiration;
    private final Set<String> revokedTokens = ConcurrentHashMap.newKeySet();

    public JwtService(@Value("${jwt.secret-key}") String secretKey, @Value("${jwt.expiration}") long expiration) {
        // Keys.hmacShaKeyFor rejects keys under 256 bits, so a short Base64 secret stops startup.
        this.key = Keys.hmacShaKeyFor(Decoders.BASE64.decode(secretKey));
        this.expiration = expiration;
    }

    public String generateToken(UserDetails user) {
        // The random id keeps tokens distinct: JWT dates are stored to the second, so two sign-ins
        // of one user in the same second would otherwise give the same string, and revoking one
        // would revoke both.
        return Jwts.builder()
                .id(UUID.randomUUID().toString())
                .subject(user.getUsername())
                .issuedAt(new Date())
                .expiration(new Date(System.currentTimeMillis() + expiration))
                .signWith(key)
                .compact();
    }

    /**
     * The username of a token signed with the key, not expired and not revoked; throws
     * JwtException otherwise.
     */
    public String extractUsername(String token) {
        if (revokedTokens.contains(token)) {
            throw new JwtException("token was logged out");
        }
        return Jwts.parser().verifyWith(key).build().parseSignedClaims(token).getPayload().getSubject();
    }

    @Override
    public void logout(HttpServletRequest request, HttpServletResponse response, Authentication authentication) {
        String token = bearerToken(request);
        if (token != null) {
            revokedTokens.add(token);
        }
    }

    public static String bearerToken(HttpServletRequest request) {
        String header = request.getHeader(HttpHeaders.AUTHORIZATION);
        // The prefix is case-sensitive and seven characters long: 'Bearer abc' yields 'abc', while
        // 'bearer abc' yields null.
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : null;
    }
}
