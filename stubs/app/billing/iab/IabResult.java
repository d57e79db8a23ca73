// Stand-in for IabResult of Google's in-app billing v3 sample helper (outside code, not in the tree): the
// response code and message of a billing operation (see IabHelper). Also the type that
// at.valtetia.common.billing.util.IabException carries.
package app.billing.iab;

public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        // Stored as given. The sample appends the response's description, or uses that description
        // when the message is empty.
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
