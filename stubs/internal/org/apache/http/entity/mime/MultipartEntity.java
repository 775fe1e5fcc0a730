// Stand-in for a repackaged copy of httpmime's MultipartEntity: hands on to httpmime 4.5.14.
package internal.org.apache.http.entity.mime;

public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {
}
