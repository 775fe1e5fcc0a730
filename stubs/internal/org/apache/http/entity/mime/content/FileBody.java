// Stand-in for a repackaged copy of httpmime's FileBody: hands on to httpmime 4.5.14.
package internal.org.apache.http.entity.mime.content;

import java.io.File;

public class FileBody extends org.apache.http.entity.mime.content.FileBody {
    public FileBody(File file, String mimeType) {
        super(file, mimeType);
    }
}
