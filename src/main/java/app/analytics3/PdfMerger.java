/*
 * Turns a list of image Uris into one PDF file and returns its path, or null on failure.
 * mergeToPdf builds the path, then mergeImagesToPdf writes one iText page per image, then
 * encryptPdf reads the file back and saves it through the storage layer. Each step must succeed
 * before the next one runs.
 */
package app.analytics3;

import app.cache.UriReader;
import app.storage.UriFileReader;

import app.cache.StreamWriter;
import app.providers.ImageProvider;

import android.graphics.Bitmap;
import android.net.Uri;

import kotlin.text.StringsKt;

import app.text.TextUtilsKt;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.pdf.PdfWriter;

import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PdfMerger {
	public static final PdfMerger instance = new PdfMerger();

	private PdfMerger() {
	}

	/**
	 * Any exception ends in false, including a null bitmap from toPdfImage. If the file stream had
	 * been opened, it is closed and the partial file deleted.
	 */
	private boolean mergeImagesToPdf(ArrayList<Uri> uriList, String outputPath) {
		FileOutputStream outputStream = null;
		try {
			// Create PDF document sized to the first image
			com.itextpdf.text.Image firstImage = toPdfImage(uriList.get(0));
			com.itextpdf.text.Document document = new com.itextpdf.text.Document(firstImage);
			// Create Pdf writer
			outputStream = new FileOutputStream(outputPath);
			PdfWriter.getInstance(document, outputStream);
			// Open document
			document.open();
			Iterator<Uri> iterator = uriList.iterator();
			while (iterator.hasNext()) {
				com.itextpdf.text.Image nextImage = toPdfImage(iterator.next());
				// One page per image, sized to it
				document.setPageSize(nextImage);
				document.newPage();
				nextImage.setAbsolutePosition(0, 0);
				document.add(nextImage);
			}
			document.close();

			return true;
		}
		catch (Exception e) {
			Logger2.logger.logError("Exception thrown when finishing pick image activity.. Could not merge image files into single pdf. Because of the following error:\n" + e);
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException ignored) {
				}
				new File(outputPath).delete();
			}
		}

		return false;
	}


	/**
	 * Re-encodes the decoded bitmap as PNG bytes so iText can build an Image from them. The
	 * quality value has no effect for PNG.
	 */
	private com.itextpdf.text.Image toPdfImage(Uri uri) throws BadElementException, IOException {
		Bitmap bitmap = ImageProvider.getShared().readBitmap(uri);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		Intrinsics.checkNotNull(bitmap);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		return com.itextpdf.text.Image.getInstance(stream.toByteArray());
	}

	/**
	 * Returns true once saveStream finishes without throwing. Any exception is logged and gives
	 * false.
	 */
	private boolean encryptPdf(String outputPath) {
		try {
			// Encryption
			Uri outputUri = Uri.fromFile(new File(outputPath));
			UriReader outputReader = UriFileReader.factory.getInstance();
			Intrinsics.checkNotNull(outputUri);
			InputStream outputInputStream = new java.io.ByteArrayInputStream(outputReader.readBytes(outputUri));
			StreamWriter downloadedFileStore = app.storage.FileWriter.factory.getInstance();
			// Reads the PDF back whole and stores it again under the same path.
			downloadedFileStore.saveStream(outputPath, outputInputStream);

			return true;
		} catch (Exception err) {
			Logger2.logger.logError("Exception was thrown when encrypting merged pdf. Because of the following error:\n" + err);
		}

		return false;
	}

	/**
	 * Returns null when the first Uri has no path or its derived name is shorter than five
	 * characters.
	 */
	private String buildOutputPath(ArrayList<Uri> pictureUriList) {
		String firstUriPath = pictureUriList.get(0).getPath();
		if (firstUriPath == null) {
			return null;
		}
		String outputDir = TextUtilsKt.removeToken(firstUriPath, "/");
		String firstPageFileName = StringsKt.substringAfterLast(firstUriPath, "/", firstUriPath);
		firstPageFileName = TextUtilsKt.removeToken(firstPageFileName, ".");

		if (firstPageFileName != null && firstPageFileName.length() >= 5) {
			// removeRange drops the first four characters, so a name "abcdPage1" becomes "Page1"
			// and the file MergedPdf_Page1.pdf. The length check keeps at least one character.
			firstPageFileName = StringsKt.removeRange(firstPageFileName, 0, 4).toString();
		} else {
			return null;
		}
		return String.format("%s/MergedPdf_%s.pdf", new Object[]{outputDir, firstPageFileName});
	}

	public final String mergeToPdf(List pUriList) {
		// Prepare data
		ArrayList<Uri> pictureUriList = new ArrayList(pUriList.subList(0, pUriList.size() - 1));
		if (pictureUriList.size() > 0) {
			String outputPath = buildOutputPath(pictureUriList);
			if (outputPath != null
					&& mergeImagesToPdf(pictureUriList, outputPath)
					&& this.encryptPdf(outputPath))
			{
				return outputPath;
			}
		}
		return null;

	}
}
