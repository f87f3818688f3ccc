/*
 * Builds and caches one process-wide Retrofit client for streaming file downloads. create goes
 * through Companion.getOrCreate, which reuses the volatile static instance or builds one in
 * createClient. That client is OkHttp with the key-header interceptor, header-redacting logging,
 * optional certificate pinning and an optional session-replay interceptor, wrapped in Retrofit
 * with the base URL from AppSessionHelper. downloadFile then issues a GET on the URL it is given.
 */
package app.assignee;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.posthog.PostHogOkHttpInterceptor;

import com.bridaren.shared.remote.AppRemoteConfig;
import com.bridaren.shared.remote.MetaConfig;
import com.bridaren.shared.remote.ServiceConfig;

import app.analytics3.AppSessionHelper;

import adapters.CallAdapters;

import app.network.CertificatePinnerProvider;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.logging.HttpLoggingInterceptor.Level;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public final class RemoteClient {

    private String apiKey;

    public interface DownloadService {
        @GET
        @Streaming
        Call<ResponseBody> downloadFile(@Url String str);
    }

    public RemoteClient(Retrofit retrofitBuild, String str, DefaultConstructorMarker marker) {
        this(retrofitBuild, str);
    }

    private final DownloadService api;

    private RemoteClient(Retrofit retrofitBuild, String str) {
        this.api = retrofitBuild.create(DownloadService.class);
        this.apiKey = str;
    }

    public final Call<ResponseBody> downloadFile(String fileUrl) {
        return api.downloadFile(fileUrl);
    }

    /**
     * Volatile so a thread that sees a non-null instance also sees a fully built client, which the
     * double-checked lock in getOrCreate relies on.
     */
    private static volatile RemoteClient instance;

    public static final Companion Companion = new Companion(null);

    /** The shared client for the given key, as Companion.getOrCreate gives it. */
    public static RemoteClient create(boolean debug, String apiKey) {
        return Companion.getOrCreate(debug, apiKey);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private final RemoteClient createClient(boolean debug, String apiKey) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // BODY logs headers and bodies of every call; NONE logs nothing.
            if (debug) {
                httpLoggingInterceptor.level(Level.BODY);
            } else {
                httpLoggingInterceptor.level(Level.NONE);
            }
            // The key interceptor is added before the logger and runs first, so the logger sees
            // both credential headers and must mask them.
            httpLoggingInterceptor.redactHeader("X-Authorization");
            httpLoggingInterceptor.redactHeader("X-Auth-Token");

            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder().addInterceptor(new app.assignee.ApiKeyInterceptor(apiKey)).addInterceptor(httpLoggingInterceptor);

            MetaConfig metaConfig;

            AppRemoteConfig appRemoteConfig = AppRemoteConfig.INSTANCE;
            ServiceConfig mobileConfig = appRemoteConfig.getMobileConfig();
            // Any missing link among the mobile config, its meta config or the enabled flag gives
            // null, and checkNotNull then throws. Remote config must therefore be loaded before
            // the first client is built.
            Boolean isCertificatePinningEnabled = (mobileConfig == null || ((metaConfig = mobileConfig.getMetaConfig()) == null)) ? null : metaConfig.getEnabled();
            Intrinsics.checkNotNull(isCertificatePinningEnabled);

            if (isCertificatePinningEnabled) {
                okHttpClientBuilder.certificatePinner(CertificatePinnerProvider.INSTANCE.getCertificatePinner());
            }

            if (appRemoteConfig.isSessionReplayEnabled()) {
                okHttpClientBuilder.addInterceptor(new PostHogOkHttpInterceptor(true));
            }

            OkHttpClient okHttpClient = okHttpClientBuilder.build();

            // Retrofit tries converters in order, so scalars handles String and primitive bodies
            // and Gson takes the other types.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(AppSessionHelper.INSTANCE.getFileCabBaseUrl()).client(okHttpClient).addCallAdapterFactory(CallAdapters.INSTANCE.getFactory()).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build();

            Intrinsics.checkNotNull(retrofit);
            return new RemoteClient(retrofit, apiKey, null);
        }

        /**
         * debug only matters when a client is built. Example: a client built with "k1" is replaced
         * when "k2" arrives, and a later "k2" call reuses it. A client whose stored key is null is
         * reused for any key.
         */
        public final RemoteClient getOrCreate(boolean debug, String apiKey) {
            // A different API key replaces the current client with a new one.
            if (null != RemoteClient.getInstance() &&
                    null != RemoteClient.getApiKey(RemoteClient.getInstance()) &&
                    !Intrinsics.areEqual(apiKey, RemoteClient.getApiKey(RemoteClient.getInstance()))) {
                synchronized (this) {
                    RemoteClient instance = RemoteClient.Companion.createClient(debug, apiKey);
                    RemoteClient.setInstance(instance);
                    return instance;
                }
            }

            RemoteClient instance = RemoteClient.getInstance();
            if (null == instance) {
                synchronized (this) {
                    // Re-reading under the lock lets two threads that both saw null build only one
                    // client.
                    instance = RemoteClient.getInstance();
                    if (null == instance) {
                        instance = RemoteClient.Companion.createClient(debug, apiKey);
                        RemoteClient.setInstance(instance);
                    }
                }
            }
            return instance;
        }
    }

    public static final String getApiKey(RemoteClient $this) {
        return $this.apiKey;
    }

    public static final RemoteClient getInstance() {
        return instance;
    }

    public static final void setInstance(RemoteClient remoteClient) {
        instance = remoteClient;
    }
}
