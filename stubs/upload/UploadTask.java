// Stand-in for the upload client's upload task.
package upload;

public class UploadTask {
}
