/*
 * Saves an input stream to a PDF file named from the DTO's temporary path plus its barcode or case
 * ID. Reports whether that file exists afterwards.
 */
package com.lorsatec.gbs.util;

import com.lorsatec.gbs.dto.APUserBucketDto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;

public class FileOperationsUtil {
	Logger logger = Logger
			.getLogger(FileOperationsUtil.class);

	public boolean writeContentElem(APUserBucketDto apEmailDto,
			InputStream inStream) {
		logger.info("writeContentElem::Start::");
		FileOutputStream cacheOutputStream = null;
		boolean isCopyed = false;
		File file = null;
		int nBytesRead = 0;
		try {
			cacheOutputStream = new FileOutputStream(apEmailDto.getTmpFilePath()+ apEmailDto.getBarCodeorCaseID()+ ".pdf");
			logger.info("cacheOutputStream::"+cacheOutputStream);
			byte[] buf = new byte[8192];
			// nBytesRead starts at 0, so the first pass writes nothing and only reads. Each chunk
			// is written on the next pass, and the -1 at end of stream ends the loop before it is
			// written.
			while (nBytesRead != -1) {
				cacheOutputStream.write(buf, 0, nBytesRead);
				nBytesRead = inStream.read(buf);
			}
			file = new File(apEmailDto.getTmpFilePath()+ apEmailDto.getBarCodeorCaseID() + ".pdf");
			if (file.exists()) {
				isCopyed = true;
			} else {
				isCopyed = false;
			}
		} catch (Exception e) {
			logger.info("writeContentElem::Ex::"+e);
		}finally{
			try {
				if (cacheOutputStream != null) {
					cacheOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		logger.info("writeContentElem::End::"+isCopyed);
		return isCopyed;
	
	}
}
