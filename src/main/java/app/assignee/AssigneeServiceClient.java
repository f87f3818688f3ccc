/*
 * Builds one shared Retrofit client for the assignee REST endpoints and exposes each endpoint as a
 * plain method returning the Deferred or Call that the Retrofit proxy produces. Callers go through
 * create or Companion.getOrCreate, which build the OkHttp stack in createService and keep the
 * result in the volatile instance field. createService sets timeouts, the auth and logging
 * interceptors, optional certificate pinning and session-replay capture, and the Retrofit
 * converters. Each public method null-checks its object arguments and forwards them to the
 * matching AssigneeRetrofitService method. The API key given at creation is kept in token and
 * decides when the shared client is rebuilt.
 */
package app.assignee;

import adapters.CallAdapters;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import com.posthog.PostHogOkHttpInterceptor;

import kotlinx.coroutines.Deferred;

import com.bridaren.networkinglayer.Briefing.AvailableScheduleResponse;
import com.bridaren.networkinglayer.Contacts.ContactApi;
import com.bridaren.networkinglayer.Documents.DocumentUploadResponseW;
import com.bridaren.networkinglayer.Documents.DownloadFilePathW;
import com.bridaren.networkinglayer.Documents.FileCabinetW;
import com.bridaren.networkinglayer.Documents.UploadOptionsW;
import com.bridaren.networkinglayer.EFile.ESignKBAResponse;
import com.bridaren.networkinglayer.EFile.ESignTemplate;
import com.bridaren.networkinglayer.EFile.ESignVerifyTemplate;
import com.bridaren.networkinglayer.Messages.MessageApiModel;
import com.bridaren.networkinglayer.Profile.AssigneeProfile;
import com.bridaren.networkinglayer.Status.ResponseModels.StatusModel;
import com.bridaren.networkinglayer.actioncards.ActionCardsApiModel;
import com.bridaren.shared.remote.AppRemoteConfig;
import com.bridaren.shared.remote.MetaConfig;
import com.bridaren.shared.remote.ServiceConfig;
import com.bridaren.wmodels.NeededByStatus.PracticeType;

import app.analytics3.AppSessionHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import app.network.CertificatePinnerProvider;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public final class AssigneeServiceClient {
    /**
     * Volatile so that a client written inside the synchronized blocks of getOrCreate is fully
     * visible to threads that read it without taking the lock.
     */
    private static volatile AssigneeServiceClient instance;
    public static final Companion companion = new Companion(null);

    /** The shared client for the given key, as Companion.getOrCreate gives it. */
    public static AssigneeServiceClient create(boolean isActivityDebugMode, String apiKey) {
        return companion.getOrCreate(isActivityDebugMode, apiKey);
    }
    /**
     * Retrofit proxy built once in the constructor; every public method below delegates to it.
     */
    private final AssigneeRetrofitService service;
    /**
     * The API key this client was built with; getOrCreate compares it with the requested key to
     * decide whether to replace the shared client.
     */
    private String token;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Assembles the whole OkHttp and Retrofit stack for one API key, reading remote config and
         * the session base URL at call time, so a rebuilt client picks up their current values.
         */
        private final AssigneeServiceClient createService(boolean isActivityDebugMode, String apiKey) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // Debug mode logs full request and response bodies; otherwise the logger stays in the
            // chain but logs nothing.
            if (isActivityDebugMode) {
                interceptor.level(HttpLoggingInterceptor.Level.BODY);
            } else {
                interceptor.level(HttpLoggingInterceptor.Level.NONE);
            }
            // Keep the auth tokens out of the HTTP log
            interceptor.redactHeader("X-Authorization");
            interceptor.redactHeader("X-Auth-Token");
            // Each of the three timeouts is one minute. AuthInterceptor is added before the
            // logger, and application interceptors run in the order they are added, so the logger
            // sees the auth headers, which is why the two header names above are redacted.
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES).readTimeout(1, TimeUnit.MINUTES).writeTimeout(1, TimeUnit.MINUTES).addInterceptor(new AuthInterceptor(apiKey)).addInterceptor(interceptor);
            AppRemoteConfig appRemoteConfig = AppRemoteConfig.INSTANCE;
            // Stays null unless the remote mobile config and its meta config are both present and
            // supply a value.
            Boolean enabled = null;
            ServiceConfig mobileConfig = appRemoteConfig.getMobileConfig();
            if (mobileConfig != null) {
                MetaConfig metaConfig = mobileConfig.getMetaConfig();
                if (metaConfig != null) {
                    enabled = metaConfig.getEnabled();
                }
            }
            // Throws a NullPointerException when the pinning flag could not be read, so the remote
            // config has to be loaded before a client is built.
            Intrinsics.checkNotNull(enabled);
            // Pinning is applied only when the remote flag is true.
            if (enabled.booleanValue()) {
                okHttpClientBuilder.certificatePinner(CertificatePinnerProvider.INSTANCE.getCertificatePinner());
            }
            // Added after the auth and logging interceptors, so it runs after both of them.
            if (appRemoteConfig.isSessionReplayEnabled()) {
                okHttpClientBuilder.addInterceptor(new PostHogOkHttpInterceptor(true));
            }
            OkHttpClient okHttpClient = okHttpClientBuilder.build();
            // Scalars is registered before Gson because Retrofit tries converters in order and
            // Gson would also accept String; this way endpoints typed as String receive the raw
            // body text. The call adapter factory is what lets the interface methods return
            // Deferred, while the one Call method uses Retrofit's built-in adapter.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(AppSessionHelper.INSTANCE.getBaseUrl()).client(okHttpClient).addCallAdapterFactory(CallAdapters.INSTANCE.getFactory()).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build();
            Intrinsics.checkNotNull(retrofit);
            // The API key becomes the new client's token, which getOrCreate later compares
            // against.
            return new AssigneeServiceClient(retrofit, apiKey, null);
        }

        // Recreates the client when an existing one was built for another API key
        public final AssigneeServiceClient getOrCreate(boolean isActivityDebugMode, String apiKey) {
            AssigneeServiceClient currentInstance;
            AssigneeServiceClient newInstance;
            Intrinsics.checkNotNullParameter(apiKey, "apiKey");
            currentInstance = AssigneeServiceClient.instance;
            // Rebuild path: an existing client whose key differs from the requested one is
            // replaced. For example, with a client built for key A, a call with key B builds and
            // stores a new client for B; a later call with B finds equal keys and skips this
            // branch.
            if ((currentInstance != null ? currentInstance.token : null) != null) {
                AssigneeServiceClient latestInstance = AssigneeServiceClient.instance;
                if (!Intrinsics.areEqual(apiKey, latestInstance != null ? latestInstance.token : null)) {
                    synchronized (this) {
                        newInstance = AssigneeServiceClient.companion.createService(isActivityDebugMode, apiKey);
                        AssigneeServiceClient.instance = newInstance;
                    }
                    return newInstance;
                }
            }
            // Lazy path uses double-checked locking: instance is re-read inside the lock, so a
            // caller that waited behind another one returns that client instead of building a
            // second.
            currentInstance = AssigneeServiceClient.instance;
            if (currentInstance == null) {
                synchronized (this) {
                    currentInstance = AssigneeServiceClient.instance;
                    if (currentInstance == null) {
                        currentInstance = AssigneeServiceClient.companion.createService(isActivityDebugMode, apiKey);
                        AssigneeServiceClient.instance = currentInstance;
                    }
                }
            }
            // When the key matches, the existing client is returned as is, so the debug flag
            // passed on this call has no effect.
            return currentInstance;
        }
    }

    /**
     * Endpoint declarations that Retrofit resolves relative to the base URL, since no path starts
     * with a slash. Path parameters are marked encoded, so their values are inserted into the URL
     * without percent-escaping.
     */
    public interface AssigneeRetrofitService {
        @POST("workrecords/{workRecordId}/consents/efile/send-joint-invitation")
        Deferred<String> a(@Path(encoded = true, value = "workRecordId") int i, @Body RequestBody requestBody);

        @GET("v3/assignee-service/status")
        Deferred<StatusModel> b();

        @POST("assignee-service/files/{fileId}")
        Deferred<DownloadFilePathW> c(@Path(encoded = true, value = "fileId") String str);

        @GET("assignee-service/file-cabinet/v3")
        Deferred<FileCabinetW> d();

        @POST("workrecords/{workRecordId}/consents/efile")
        Deferred<String> e(@Path(encoded = true, value = "workRecordId") int i, @Body RequestBody requestBody);

        @GET("assignee-service/online-briefing/{workRecordId}/available-schedules")
        Deferred<AvailableScheduleResponse> f(@Path(encoded = true, value = "workRecordId") int i);

        @GET("jsapi")
        Deferred<String> g(@Query("from") String str, @Query("to") String str2);

        @POST("workrecords/{workRecordId}/consents/efile/answer-questions")
        Deferred<ESignKBAResponse> h(@Path(encoded = true, value = "workRecordId") int i, @Body RequestBody requestBody);

        @PUT("workrecords/{workRecordId}/filing-items/{filingItemId}/mark-as-filed/{markAsFiled}")
        Deferred<String> i(@Path(encoded = true, value = "workRecordId") int i, @Path(encoded = true, value = "filingItemId") int i2, @Path(encoded = true, value = "markAsFiled") boolean z);

        @PUT("workrecords/{workRecordId}/filing-items/{filingItemId}/mark-as-paid/{markAsPaid}")
        Deferred<String> j(@Path(encoded = true, value = "workRecordId") int i, @Path(encoded = true, value = "filingItemId") int i2, @Path(encoded = true, value = "markAsPaid") boolean z);

        @POST("assignee-service/work-records/{workRecordId}/missing-items")
        Deferred<String> k(@Path(encoded = true, value = "workRecordId") int i, @Body RequestBody requestBody);

        @GET("assignee-service/work-records/{workRecordId}/contents/{culture}")
        Deferred<ESignTemplate> l(@Path(encoded = true, value = "workRecordId") int i, @Path(encoded = true, value = "culture") String str);

        @POST("workrecords/{workRecordId}/consents/efile/verify-identity")
        Deferred<ESignVerifyTemplate> m(@Path(encoded = true, value = "workRecordId") int i, @Body RequestBody requestBody);

        @POST("assignee-service/files/{type}")
        @Multipart
        Deferred<DocumentUploadResponseW> n(@Path(encoded = true, value = "type") String str, @Query("country") String str2, @Query("year") String str3, @Part MultipartBody.Part part, @Part("subject") RequestBody requestBody, @Part("content") RequestBody requestBody2);

        @GET("assignee-service/contacts/v2")
        Deferred<List<ContactApi>> o();

        @POST("assignee-service/files/{type}")
        @Multipart
        Deferred<DocumentUploadResponseW> p(@Path(encoded = true, value = "type") String str, @Query("country") String str2, @Query("year") String str3, @Part MultipartBody.Part part, @Part("subject") RequestBody requestBody, @Part("content") RequestBody requestBody2);

        @POST("workrecords/{workRecordId}/consents/esign/manually-consent")
        Deferred<String> q(@Path(encoded = true, value = "workRecordId") int i, @Body RequestBody requestBody);

        @POST("jsapi")
        @Multipart
        Call<String> r(@Part MultipartBody.Part part);

        @POST("assignee-service/online-briefing/{workRecordId}/cancel-appointment")
        Deferred<String> s(@Path(encoded = true, value = "workRecordId") int i);

        @GET("action-cards")
        Deferred<List<ActionCardsApiModel>> t(@Query("dateFormat") String str);

        @GET("assignee-service/notifications")
        Deferred<List<MessageApiModel>> u(@Query("from") String str, @Query("to") String str2);

        @GET("assignee-service/files/options")
        Deferred<UploadOptionsW> v();

        @POST("assignee-service/ticket")
        Deferred<String> w(@Body RequestBody requestBody);

        @POST("assignee-service/online-briefing/{workRecordId}/appointment")
        Deferred<String> x(@Path(encoded = true, value = "workRecordId") int i, @Body RequestBody requestBody);

        @GET("assignee-service/profile")
        Deferred<AssigneeProfile> y();
    }

    /**
     * Used by createService; it only forwards to the private constructor.
     */
    public /* synthetic */ AssigneeServiceClient(Retrofit retrofit, String str, DefaultConstructorMarker defaultConstructorMarker) {
        this(retrofit, str);
    }

    private AssigneeServiceClient(Retrofit retrofit, String token) {
        this.token = token;
        // Retrofit builds the proxy here once; each call on it turns the matching declaration into
        // an HTTP request.
        this.service = (AssigneeRetrofitService) retrofit.create(AssigneeRetrofitService.class);
    }

    /**
     * Like the other wrappers, it checks object arguments for null, throwing before any request is
     * built, and forwards them unchanged to the interface.
     */
    public final Deferred<ESignKBAResponse> answerKbaQuestions(int workRecordId, RequestBody body) {
        Intrinsics.checkNotNullParameter(body, "body");
        return this.service.h(workRecordId, body);
    }

    public final Deferred<String> cancelAppointment(int workRecordId) {
        return this.service.s(workRecordId);
    }

    public final Deferred<String> createAppointment(int workRecordId, RequestBody appointmentDetails) {
        Intrinsics.checkNotNullParameter(appointmentDetails, "appointmentDetails");
        return this.service.x(workRecordId, appointmentDetails);
    }

    public final Deferred<String> createTicket(RequestBody body) {
        Intrinsics.checkNotNullParameter(body, "body");
        return this.service.w(body);
    }

    /**
     * fileId fills an encoded path segment, so it is inserted exactly as given; slashes or
     * reserved characters in it become part of the URL path.
     */
    public final Deferred<DownloadFilePathW> downloadFile(String fileId) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        return this.service.c(fileId);
    }

    public final Deferred<List<ActionCardsApiModel>> getActionCards(String dateFormat) {
        Intrinsics.checkNotNullParameter(dateFormat, "dateFormat");
        return this.service.t(dateFormat);
    }

    public final Deferred<AvailableScheduleResponse> getAvailableSchedules(int workRecordId) {
        return this.service.f(workRecordId);
    }

    public final Deferred<List<ContactApi>> getContacts() {
        return this.service.o();
    }

    /**
     * culture is placed in the URL path as its own segment after the work record id.
     */
    public final Deferred<ESignTemplate> getEsignTemplate(int workRecordId, String culture) {
        Intrinsics.checkNotNullParameter(culture, "culture");
        return this.service.l(workRecordId, culture);
    }

    public final Deferred<FileCabinetW> getFileCabinet() {
        return this.service.d();
    }

    /**
     * from and to are sent as query parameters of the same names.
     */
    public final Deferred<String> getJsApi(String from, String to) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        return this.service.g(from, to);
    }

    public final Deferred<List<MessageApiModel>> getNotifications(String from, String to) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        return this.service.u(from, to);
    }

    public final Deferred<AssigneeProfile> getProfile() {
        return this.service.y();
    }

    public final Deferred<StatusModel> getStatus() {
        return this.service.b();
    }

    public final Deferred<UploadOptionsW> getUploadOptions() {
        return this.service.v();
    }

    public final Deferred<String> manuallyConsent(int workRecordId, RequestBody body) {
        Intrinsics.checkNotNullParameter(body, "body");
        return this.service.q(workRecordId, body);
    }

    /**
     * The boolean is written into the path, so true and false reach different URLs, for example
     * .../mark-as-filed/true.
     */
    public final Deferred<String> markAsFiled(int workRecordId, int filingItemId, boolean markAsFiled) {
        return this.service.i(workRecordId, filingItemId, markAsFiled);
    }

    public final Deferred<String> markAsPaid(int workRecordId, int filingItemId, boolean markAsPaid) {
        return this.service.j(workRecordId, filingItemId, markAsPaid);
    }

    public final Deferred<String> sendEfileConsent(int workRecordId, RequestBody body) {
        Intrinsics.checkNotNullParameter(body, "body");
        return this.service.e(workRecordId, body);
    }

    public final Deferred<String> sendJointInvitation(int workRecordId, RequestBody body) {
        Intrinsics.checkNotNullParameter(body, "body");
        return this.service.a(workRecordId, body);
    }

    /**
     * The subject argument is sent as the whole request body.
     */
    public final Deferred<String> submitMissingItems(int workRecordId, RequestBody subject) {
        Intrinsics.checkNotNullParameter(subject, "subject");
        return this.service.k(workRecordId, subject);
    }

    /**
     * The practice type is fixed to IMMIGRATION's value and fills the type path segment; country
     * and year go as query parameters, and file, subject and comments go as multipart parts.
     */
    public final Deferred<DocumentUploadResponseW> uploadImmigrationDocument(String countryCode, String year, MultipartBody.Part file, RequestBody subject, RequestBody comments) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        Intrinsics.checkNotNullParameter(year, "year");
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(subject, "subject");
        Intrinsics.checkNotNullParameter(comments, "comments");
        return this.service.p(PracticeType.IMMIGRATION.getValue(), countryCode, year, file, subject, comments);
    }

    /**
     * Unlike the other methods this returns a plain Retrofit Call, which the caller must execute
     * or enqueue itself.
     */
    public final Call<String> uploadJsApi(MultipartBody.Part body) {
        Intrinsics.checkNotNullParameter(body, "body");
        return this.service.r(body);
    }

    public final Deferred<DocumentUploadResponseW> uploadTaxDocument(String countryCode, String year, MultipartBody.Part file, RequestBody subject, RequestBody comments) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        Intrinsics.checkNotNullParameter(year, "year");
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(subject, "subject");
        Intrinsics.checkNotNullParameter(comments, "comments");
        // Same upload shape as uploadImmigrationDocument, but with TAX's value as the path
        // segment.
        return this.service.n(PracticeType.TAX.getValue(), countryCode, year, file, subject, comments);
    }

    public final Deferred<ESignVerifyTemplate> verifyIdentity(int workRecordId, RequestBody body) {
        Intrinsics.checkNotNullParameter(body, "body");
        return this.service.m(workRecordId, body);
    }
}
