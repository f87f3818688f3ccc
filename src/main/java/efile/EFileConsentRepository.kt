/*
 * Wraps one assignee service client for e-file consent: it fetches the consent template and turns
 * it into rows and back, and it posts decline, manual consent, spouse invitations, signature
 * uploads, identity data and KBA answers. Each request builds a JSON or multipart body from the
 * companion object's field names, awaits the Deferred the client returns, and wraps the reply in a
 * Resource. Exceptions go through toErrorResult, inherited from ErrorResultMapper, with a typed
 * placeholder as data. The client is the only shared state, and no call enforces an order on the
 * others.
 */
package efile

import app.analytics3.SpanHelper
import kotlinx.coroutines.Deferred as ApiCall
import app.assignee.AssigneeServiceClient
import app.assignee.ErrorResultMapper
import logging.Logger2
import com.bridaren.networkinglayer.EFile.ESignKBAResponse
import com.bridaren.networkinglayer.EFile.ESignTemplate
import com.bridaren.networkinglayer.EFile.ESignVerifyTemplate
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import esign.template.ESignTemplateConverter
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

// this is a class for Repository based coding.. It controls the flow of data for EFile templates

class EFileConsentRepository(sandbox: Boolean, apiKey: String): ErrorResultMapper() {
    /**
     * Built once per repository, so every request of this instance uses the same sandbox flag and
     * API key.
     */
    private val client = AssigneeServiceClient.create(sandbox, apiKey)

    // constants
    companion object {
        // Field names for the request bodies; LANGUAGE_CODE is the fixed culture code sent with
        // decline and signature posts, while COUNTRY_CODE only selects the branch in
        // submitConsent.
        private const val AGREE = "Agree"
        private const val CULTURE_CODE = "CultureCode"
        private const val FINGER_SIGNATURE = "FingerSignature"
        private const val SUCCESSFUL_VERIFICATION_ID = "SuccessfulVerificationId"
        private const val SPOUSE_EMAIL = "SpouseEmail"
        private const val OPT_OUT_REASON = "OptOutReason"
        private const val ADDRESS = "Address"
        private const val CITY = "City"
        private const val STATE = "State"
        private const val ZIP = "Zip"
        private const val MONTH_OF_BIRTH = "MonthOfBirth"
        private const val YEAR_OF_BIRTH = "YearOfBirth"
        private const val DAY_OF_BIRTH = "DayOfBirth"
        private const val SSN = "SSN"
        private const val ID_NUMBER = "idNumber"
        private const val TYPE = "type"
        private const val ANSWER = "answer"
        private const val QUESTION_ANSWERS = "questionAnswers"
        private const val LANGUAGE_CODE = "en-US"
        private const val COUNTRY_CODE = "US"
    }

    /**
     * Connects to e-file api and returns the E-file consent template
     */
    private suspend fun fetchEFileConsent(wrNumber: Int, languageCode: String): Resource<ESignTemplate> {
        // On failure the error is logged and mapped with an ESignTemplate of three nulls as data,
        // so callers must check status before reading data.
        try {
            val response = buildEFileTemplatesCall(wrNumber, languageCode).await()
            return Resource.success(response as ESignTemplate)
        } catch (ex: Exception) {
            val errorMsg = "In getEFileConsentFromApi there was an error caught: " + ex.message
            Logger2.error(errorMsg)
            return toErrorResult(ex, ESignTemplate(null, null, null)) as Resource<ESignTemplate>
        }
    }

    /**
     * Use AssigneeServiceClient to get latest templates
     */
    private fun buildEFileTemplatesCall(wrNumber: Int, languageCode: String): ApiCall<ESignTemplate> {
        // Returns the Deferred without awaiting it; the request's result or exception surfaces
        // only where fetchEFileConsent awaits it.
        Logger2.debug("EFileViewRepository.getEFileTemplatesApiModel executing in thread " + Thread.currentThread().name)
        return client.getEsignTemplate(wrNumber, languageCode)
    }

    /**
     * Returns the rows produced by ESignTemplateConverter.toRows for this wrNumber; any exception
     * there is logged and swallowed, giving an empty list instead of a failure.
     */
    private fun saveTemplatesToDatabase(wrNumber: Int, templates: ESignTemplate): List<*> {
        return try {
            val eFileTemplate = ESignTemplateConverter.instance.toRows(wrNumber, templates)
            Logger2.debug("Successfully updated templates in database.")
            eFileTemplate
        } catch (ex: Exception) {
            val errorMessage = "When updating templates in database error occurred:"
            Logger2.error(errorMessage)
            Logger2.logException(ex)
            emptyList<Any>()
        }
    }

    /**
     * Posts a declined consent to the assignee api.
     */
    private suspend fun declineConsent(wrNumber: Int): Resource<String> {
        // Uses the same sendEfileConsent endpoint as uploadSignature, but with a JSON body such as
        // {"Agree":false,"CultureCode":"en-US"} and no signature part.
        return try {
            val postObj = JSONObject()
            postObj.put(AGREE, false)
            postObj.put(CULTURE_CODE, LANGUAGE_CODE)
            val response = client.sendEfileConsent(wrNumber, postObj.toString().toRequestBody("application/json".toMediaTypeOrNull())).await()
            Resource.success(response as String)
        } catch (ex: Exception) {
            // The error data is the exception message, and it becomes the text "null" when the
            // exception has no message, because toString is called on a nullable value.
            toErrorResult(ex, ex.message.toString()) as Resource<String>
        }
    }

    /**
     * Submits consent to assignee api.
     */
    suspend fun submitConsent(wrNumber: Int, optOutReason: String, country: String): Resource<String> {
        // The match is exact and case-sensitive: "US" posts manual consent with optOutReason,
        // while "us", "" or any other country declines and drops optOutReason.
        return if (country == COUNTRY_CODE) {
            postManualConsent(wrNumber, optOutReason)
        } else {
            declineConsent(wrNumber)
        }
    }

    /**
     * Converts what is in the database to consent status so that the view can use it.
     */
    fun getConsentStatusFromDatabase(eFileTemplatesList: List<*>): Resource<ESignTemplate> {
        // Reverses saveTemplatesToDatabase. The cast does not check the elements, so a wrong
        // element type fails inside the converter, and that exception is caught below and returned
        // as an error.
        return try {
            val eFileTemplates = ESignTemplateConverter.instance.fromRows(eFileTemplatesList as List<app.briefing4.TaxConTemplates>)
            Resource.success(eFileTemplates)
        } catch (ex: Exception) {
            val error = "When getting status objects from Database"
            val errorMessage = "$error there was an error caught: ${ex.message}"
            Logger2.error(errorMessage)
            Logger2.logException(ex)
            Resource.error("$errorMessage${ex.message}",
                    ESignTemplate(null, null, null))
        }

    }

    /**
     * Connects to api and database then returns the right info.
     * @return the stored template rows for the given account number
     */
    suspend fun getEFileTemplates(wrNumber: Int, languageCode: String): Resource<List<*>> {
        // The same empty list is returned as data on both error branches, so callers always get a
        // non-null list.
        val nullReturnValue = emptyList<Any>()
        val response = fetchEFileConsent(wrNumber, languageCode)

        // The branches are checked in order. A message containing the localized template error
        // text becomes an error before status is checked at all.
        return when {

            // the api answered with the known template error message
            response.getMessage()?.let { it.contains(SpanHelper.getStringById(StringIds.TEMPLATE_ERROR_MESSAGE)) } == true ->
                Resource.error(response.getMessage().toString(), nullReturnValue)

            // store the templates from the server
            response.status === ResourceStatus.SUCCESS -> {
                // Data is read only after a SUCCESS status, so the cast expects the template that
                // fetchEFileConsent wrapped.
                val eFileTemplates = response.data as ESignTemplate
                Logger2.error("getEFileTemplates could not retrieve status data from API: " + response.getMessage())
                // If the conversion fails, this still returns success, with an empty list.
                val templateData = saveTemplatesToDatabase(wrNumber, eFileTemplates)
                Resource.success(templateData)
            }

            else -> Resource.error(response.getMessage().toString(), nullReturnValue)
        }

    }

    /**
     * Links to api but just posts the manual consent.
     */
    suspend fun postManualConsent(wrNumber: Int, optOutReason: String): Resource<String> {
        // Sends whatever status text the service returns; this path carries no signature or
        // culture code.
        Logger2.debug("Posting $wrNumber manual consent to upload api post.")

        // The body is "{}" when optOutReason is empty, otherwise for example {"OptOutReason":"no
        // device"}.
        return try {
            val optOutDataObj = JSONObject()

            if (optOutReason.isNotEmpty()) {
                optOutDataObj.put(OPT_OUT_REASON, optOutReason)
            }

            val response = client.manuallyConsent(wrNumber, optOutDataObj.toString().toRequestBody("application/json".toMediaTypeOrNull())).await()
            Resource.success(response as String)
        } catch (ex: Exception) {
            toErrorResult(ex, ex.message.toString()) as Resource<String>
        }

    }

    /**
     * Sends out a spouse invitation.
     * @param wrNumber  The account number associated with the user.
     * @param spouseEmail The email of the spouse.
     * @return a Resource class will success or failure to push to the screen.
     */
    suspend fun sendSpouseConsentInvitation(wrNumber: Int, spouseEmail: String): Resource<String> {
        // The JSON key is the literal "Email", not the SPOUSE_EMAIL constant used in the multipart
        // upload.
        Logger2.debug("Sending spouse/joint consent invitation for WR #$wrNumber.")

        return try {
            val postObj = JSONObject()
            postObj.put("Email", spouseEmail)
            // The awaited value is passed to success without a cast; the client's declared return
            // type must already fit Resource<String>.
            val jointInvite = client.sendJointInvitation(wrNumber, postObj.toString().toRequestBody("application/json".toMediaTypeOrNull())).await()
            Resource.success(jointInvite)
        } catch (ex: Exception) {
            toErrorResult(ex, ex.message.toString()) as Resource<String>
        }

    }

    /**
     * Submits the consent of E-file templates to the api.
     * Once the user signs the consent we need to post the photo signature.
     */
    suspend fun uploadSignature(wrNumber: Int, signaturePath: String, successfulVerificationId: String, spouseEmail: String): Resource<String> {
        // Agree is always "true" and CultureCode is always "en-US"; the signature, verification id
        // and spouse email parts are added only when they are non-empty.
        try {
            val multi = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(AGREE, "true")
                    .addFormDataPart(CULTURE_CODE, LANGUAGE_CODE)

            // An empty signaturePath gives an empty path, so the FingerSignature part is left out.
            // Otherwise the file is sent as image/jpeg under its own file name.
            val signature = File(signaturePath)
            if (!signature.path.isNullOrEmpty()) {
                val signatureFileBody = signature.asRequestBody("image/jpeg".toMediaType())
                multi.addFormDataPart(FINGER_SIGNATURE, signature.name, signatureFileBody)
            }

            // A verification id, for example from verifyIdentity, is attached only when one was
            // passed in.
            if (successfulVerificationId.isNotEmpty()) {
                multi.addFormDataPart(SUCCESSFUL_VERIFICATION_ID, successfulVerificationId)
            }

            if (spouseEmail.isNotEmpty()) {
                multi.addFormDataPart(SPOUSE_EMAIL, spouseEmail)
            }

            // The multipart body goes to the same endpoint as declineConsent, and the service
            // tells them apart by the Agree field.
            val response = client.sendEfileConsent(wrNumber, multi.build()).await()
            return Resource.success(response as String)
        } catch (ex: Exception) {
            return toErrorResult(ex, ex.message.toString()) as Resource<String>
        }

    }

    /**
     * First part of the verification period. Checking to see if the user is who they say they are.
     */
    suspend fun verifyIdentity(consentInfo: ConsentInfo): Resource<ESignVerifyTemplate> {
        // Each field is added only when it is non-empty, so blanks are left out rather than sent
        // as "". For example, only a zip and an SSN give {"Zip":"…","SSN":"…"}.
        return try {
            val postObj = JSONObject()
            if (consentInfo.address.isNotEmpty()) {
                postObj.put(ADDRESS, consentInfo.address)
            }

            if (consentInfo.city.isNotEmpty()) {
                postObj.put(CITY, consentInfo.city)
            }

            if (consentInfo.state.isNotEmpty()) {
                postObj.put(STATE, consentInfo.state)
            }

            if (consentInfo.zip.isNotEmpty()) {
                postObj.put(ZIP, consentInfo.zip)
            }

            if (consentInfo.monthOfBirth.isNotEmpty()) {
                postObj.put(MONTH_OF_BIRTH, consentInfo.monthOfBirth)
            }

            if (consentInfo.yearOfBirth.isNotEmpty()) {
                postObj.put(YEAR_OF_BIRTH, consentInfo.yearOfBirth)
            }

            if (consentInfo.dayOfBirth.isNotEmpty()) {
                postObj.put(DAY_OF_BIRTH, consentInfo.dayOfBirth)
            }

            if (consentInfo.ssn.isNotEmpty()) {
                postObj.put(SSN, consentInfo.ssn)
            }

            // The account number is taken from consentInfo rather than passed separately.
            val response = client.verifyIdentity(consentInfo.wrNumber, postObj.toString().toRequestBody("application/json".toMediaTypeOrNull())).await()
            Resource.success(response as ESignVerifyTemplate)
        } catch (ex: Exception) {
            val errorMessage = "In verifyIdentity there was an error caught: " + ex.message
            Logger2.error(errorMessage)
            // The failure placeholder has empty strings, an empty list and false, so the view can
            // read it without null checks.
            toErrorResult(ex, ESignVerifyTemplate("", ArrayList(), "", false)) as Resource<ESignVerifyTemplate>
        }
    }

    /**
     * Verifying identity second step
     */
    suspend fun verifyKBAQuestions(kbaRequest: KbaRequest): Resource<ESignKBAResponse> {
        // Builds {"idNumber":…,"questionAnswers":[{"type":…,"answer":…},…]} with the answers in
        // list order. idNumber is left out when it is empty.
        try {
            val postObj = JSONObject()

            val jsonArray = JSONArray()

            if (kbaRequest.idNumber.isNotEmpty()) {
                postObj.put(ID_NUMBER, kbaRequest.idNumber)
            }

            // Each answer becomes one object with only its type and answer; with two answers the
            // array has two entries.
            for (i in kbaRequest.answers.indices) {
                val questionObj = JSONObject()
                questionObj.put(TYPE, kbaRequest.answers[i].type)
                questionObj.put(ANSWER, kbaRequest.answers[i].answer)
                jsonArray.put(questionObj)
            }

            // questionAnswers is always sent, as [] when kbaRequest.answers is empty.
            postObj.put(QUESTION_ANSWERS, jsonArray)

            val response = client.answerKbaQuestions(kbaRequest.wrNumber, postObj.toString().toRequestBody("application/json".toMediaTypeOrNull())).await()
            return Resource.success(response as ESignKBAResponse)
        } catch (ex: Exception) {
            val errorMessage = "In verifyKBAQuestions there was an error caught: " + ex.message
            Logger2.error(errorMessage)
            // The failure placeholder holds two empty strings.
            return toErrorResult(ex, ESignKBAResponse("", "")) as Resource<ESignKBAResponse>
        }

    }

}
