package app.ui;

/**
 * A result handed from repositories to view models and screens: its status, the data (also on
 * error, where callers pass a fallback value) and an error message (empty on success, as callers
 * read it unchecked).
 */
public final class Resource<T> {
    public static final ResourceMapper ResourceFactory = new ResourceMapper();
    public static final ResourceMapper Companion = ResourceFactory;

    private final ResourceStatus status;
    private final T data;
    private final String message;

    public Resource(ResourceStatus status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(ResourceStatus.SUCCESS, data, "");
    }

    public static <T> Resource<T> error(String message, T data) {
        return new Resource<>(ResourceStatus.ERROR, data, message);
    }

    public ResourceStatus getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return message;
    }

    /** The factory that callers reach as Resource.ResourceFactory or Resource.Companion. */
    public static final class ResourceMapper {
        private ResourceMapper() {
        }

        public <T> Resource<T> success(T data) {
            return Resource.success(data);
        }

        public <T> Resource<T> of(T data) {
            return Resource.success(data);
        }

        public <T> Resource<T> error(String message, T data) {
            return Resource.error(message, data);
        }
    }

    @Override
    public String toString() {
        return "Resource(status=" + status + ", data=" + data + ", message=" + message + ")";
    }
}
