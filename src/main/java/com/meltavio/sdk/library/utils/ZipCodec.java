/*
 * Converts text to and from a compressed text form. compressText turns the string into bytes,
 * writes them as a single zip entry named "0" and passes the bytes to TextCodec.encode.
 * decompressText runs TextCodec.decode and reads back the first entry. Both byte-level helpers
 * return null for null input, and also when an IOException is caught, so callers get null rather
 * than an exception.
 */
package com.meltavio.sdk.library.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

@SuppressWarnings("unused")
public class ZipCodec {
	/**
	 * 将文本内容进行压缩
	 * 
	 * @param str
	 *            将要被压缩的文本
	 * @return 传进来的结构压缩后的文本
	 */
	public static final String compressText(String str) {
		return TextCodec.encode(compressBytes(str));
	}

	/**
	 * 将传入的数据进行解压
	 * 
	 * @param zip
	 *            将要被解压的压缩文件。
	 * @return 解压后的文本内容
	 */
	static final String decompressBytes(byte[] zip) {
		if (zip != null) {
			String str = null;
			ZipInputStream zis = null;
			ByteArrayInputStream bais = null;
			ByteArrayOutputStream baos = null;
			try {
				baos = new ByteArrayOutputStream();
				bais = new ByteArrayInputStream(zip);
				zis = new ZipInputStream(bais);
				// Only the first entry is read, which matches the single entry that compressBytes
				// writes.
				zis.getNextEntry();
				byte[] buffer = new byte[1024];
				int length = 0;
				while ((length = zis.read(buffer)) != -1) {
					baos.write(buffer, 0, length);
				}
				// The bytes become a string with the platform default charset, the same one
				// getBytes uses in compressBytes, so a round trip on one device gives back the
				// same text.
				str = baos.toString();
			} catch (IOException e) {
			} finally {
				if (zis != null) {
					try {
						zis.close();
					} catch (IOException e) {
					}
				}
				if (bais != null) {
					try {
						bais.close();
					} catch (IOException e) {
					}
				}
				if (baos != null) {
					try {
						baos.close();
					} catch (IOException e) {
					}
				}
			}
			// Stays null if reading threw, because the catch block leaves str unset.
			return str;
		}
		return null;
	}

	/**
	 * 将传进来的文本进行解码，然后在进行解压
	 * 
	 * @param text
	 *            将要被解码、解压的文本
	 * @return 解码、解压后的文本
	 */
	public static final String decompressText(String text) {
		return decompressBytes(TextCodec.decode(text));
	}

	/**
	 * 将传进来的文本进行压缩转成字节流
	 * 
	 * @param str
	 *            将要被压缩的文本内容
	 * @return 压缩后返回的字节流
	 */
	static final byte[] compressBytes(String str) {
		if (str != null) {
			byte[] zip = null;
			ByteArrayOutputStream baos = null;
			ZipOutputStream zos = null;
			try {
				baos = new ByteArrayOutputStream();
				zos = new ZipOutputStream(baos);
				zos.putNextEntry(new ZipEntry("0"));
				zos.write(str.getBytes());
				zos.closeEntry();
				zip = baos.toByteArray();
			} catch (IOException e) {
			} finally {
				if (zos != null) {
					try {
						zos.close();
					} catch (IOException e) {
					}
				}
				if (baos != null) {
					try {
						baos.close();
					} catch (IOException e) {
					}
				}
			}
			return zip;
		}
		return null;
	}
}
