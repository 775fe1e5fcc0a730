// Stand-in for a repackaged copy of httpmime's StringBody: hands on to httpmime 4.5.14.
package internal.org.apache.http.entity.mime.content;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class StringBody extends org.apache.http.entity.mime.content.StringBody {
    public StringBody(String text, Charset charset) throws UnsupportedEncodingException {
        super(text, charset);
    }
}
