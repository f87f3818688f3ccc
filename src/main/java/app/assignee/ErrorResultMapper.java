/*
 * Turns an exception into an error Resource that carries the caller's data, picking the message by
 * exception kind.
 */
package app.assignee;

import app.ui.Resource;
import app.ui.StringIds;

import app.analytics3.SpanHelper;

import retrofit2.HttpException;

/**
 * Maps an exception to an error resource; HTTP 401 and 403 responses get the authorization error text.
 */
public abstract class ErrorResultMapper {

    protected final Resource toErrorResult(Exception ex, Object data) {

        if (ex instanceof HttpException) {
            HttpException httpException = (HttpException) ex;
            // Other HTTP codes, such as 500, fall through to the generic message below.
            if (httpException.code() == 401 || httpException.code() == 403) {
                return Resource.ResourceFactory.error(SpanHelper.INSTANCE.getStringById(StringIds.authError), data);
            }
        }

        // The cast makes a null message concatenate as "Exception: null" instead of failing.
        String errorMessage = "Exception: " + ((Object) ex.getMessage());
        return Resource.ResourceFactory.error(errorMessage, data);
    }
}
