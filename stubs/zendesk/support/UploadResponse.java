// Stand-in for the Zendesk support SDK, which is not served: the token of an uploaded attachment.
package zendesk.support;

public class UploadResponse {
    private final String token;

    public UploadResponse(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
