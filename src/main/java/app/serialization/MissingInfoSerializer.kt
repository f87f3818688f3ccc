package app.serialization

import com.bridaren.networkinglayer.MissingInfo.MissingInformation
import com.google.gson.Gson

/** The JSON of the "missingItems" part that answers missing information. */
object MissingInfoSerializer {
    fun serialize(missingInformation: MissingInformation): String = Gson().toJson(missingInformation)
}
