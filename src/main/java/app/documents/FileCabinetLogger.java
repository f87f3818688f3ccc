/*
 * Tallies the cabinets and files in one received file-cabinet response and writes a single summary
 * line through the shared logger. INSTANCE keeps no state between calls, so logCabinets can be
 * called any number of times. Each call walks the standard cabinets first, then the employer
 * cabinets, and counts every file in each.
 */
package app.documents;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

import com.bridaren.networkinglayer.Documents.EmployerFileCabinetW;
import com.bridaren.networkinglayer.Documents.EmployerFileW;
import com.bridaren.networkinglayer.Documents.FileCabinetW;
import com.bridaren.networkinglayer.Documents.StandardFileCabinetW;
import com.bridaren.networkinglayer.Documents.StandardFileW;

/**
 * Counts the standard and employer file cabinets and their respective files and logs the totals.
 */
public final class FileCabinetLogger {

    public static final FileCabinetLogger INSTANCE = new FileCabinetLogger();

    private FileCabinetLogger() {
        // Private constructor to prevent instantiation
    }

    public final void logCabinets(FileCabinetW fileCabinetW) {
        Intrinsics.checkNotNullParameter(fileCabinetW, "fileCabinetW");
        // empNcabinets counts employer files, not cabinets. Both counters start at zero, so empty
        // cabinet lists log zero files.
        int stdfiles = 0, empNcabinets = 0;

        for (StandardFileCabinetW stdCabinet : fileCabinetW.getStandardFileCabinet()){
            for ( StandardFileW standardFiles : stdCabinet.getStandardFiles()){
                ++stdfiles;
            }
        }
        for (EmployerFileCabinetW empCabinet : fileCabinetW.getEmployerFileCabinet()) {
            for (EmployerFileW empFiles : empCabinet.getEmployerFiles()) {
                ++empNcabinets;
            }
        }

        // Cabinet counts come from the list sizes and file counts from the loops above. For
        // example, two standard cabinets holding 3 and 4 files log 2 standard cabinets and 7
        // standard files.
        Logger2.logger.log("Received " + fileCabinetW.getStandardFileCabinet().size() +
                " standard file cabinets and " + stdfiles + " standard files " +
                "AND received " + fileCabinetW.getEmployerFileCabinet().size() +
                " employer file cabinets and " + empNcabinets + " employer files");
    }
}
