package app.documents3;

import files.DownloadFileFx;
import files.GetLoadedFileFx;

import java.util.List;

public interface LegFilter {

    /**
     * Raw lists: this interface fixes no element type for either list.
     */
    List filter(List files, DownloadFileFx download, GetLoadedFileFx localFiles);
}
