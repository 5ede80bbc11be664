package response;

/** Fields every server answer has. DEFAULT stands for an answer with nothing in it. */
public class BaseResponse {
    public static final BaseResponse DEFAULT = new BaseResponse();

    protected String status = "OK";

    public String getStatus() {
        return status;
    }
}
