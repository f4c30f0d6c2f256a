// Stand-in for the Zendesk support SDK, which is not served: the attachment upload provider.
// Keeps each attachment under a new token (read them back from uploads), reports an error for a missing file; sends nothing.
package zendesk.support;

import com.zendesk.service.ZendeskCallback;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class UploadProvider {
    public final Map<String, File> uploads = new LinkedHashMap<>();

    public void uploadAttachment(String name, File file, String mimeType, ZendeskCallback<UploadResponse> callback) {
        if (file == null || !file.isFile()) {
            callback.onError(() -> "File not found: " + name);
            return;
        }
        String token;
        synchronized (uploads) {
            token = "upload-" + (uploads.size() + 1);
            uploads.put(token, file);
        }
        callback.onSuccess(new UploadResponse(token));
    }
}
