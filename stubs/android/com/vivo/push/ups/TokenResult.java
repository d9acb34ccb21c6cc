// Stand-in for the vivo push SDK TokenResult: a return code (0 = success) and the token.
package com.vivo.push.ups;

public class TokenResult extends CodeResult {
    private final String token;

    TokenResult(int returnCode, String token) {
        super(returnCode);
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
