/*
 * Saves uploaded files under the directory returned by SystemInit.getFileSavePath(), pairing
 * files[i] with uploadFileName[i]. Each target path is the save path plus "/" plus the name. A
 * name whose canonical path falls outside the save directory is skipped. For each accepted file,
 * mkdir creates the missing parent directories one level at a time through makePath. createNewFile
 * then makes the target, and the bytes are copied in 1024-byte chunks. A failure marks the overall
 * result false but the loop still goes on to the next file, so true means every file was written.
 */
package com.belsario.utils;

import com.opensymphony.xwork2.ActionChainResult;
import com.belsario.system.SystemInit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FileUploadUtil {

	/**
	 * The logger is registered under ActionChainResult's class name, so these debug messages
	 * appear in that category.
	 */
	private static final Log log = LogFactory.getLog(ActionChainResult.class);
	/**
	 * 处理并保存上传的文件.
	 * @param files 文件源
	 * @param uploadFileName 文件源名称
	 * @param uploadContentType 文件源类型
	 * @return 处理是否成功
	 */
	public static boolean saveFiles(File[] files,// 所有文件
			String[] uploadFileName,// 所有文件名称
			String[] uploadContentType   // 所有文件类型
	) {
		//所有文件都保存成功时才返回true
		boolean result = files != null && files.length > 0;
		// uploadFileName[i] is read for every file, so it needs at least files.length entries. An
		// empty files array passes this check but returns false, because result started false.
		if (files != null && uploadFileName != null
				&& uploadContentType != null) {
			
			String pathString = null;//保存文件的路径
			String fileName = null;//获取的文件名称
			String absolutePath = null;//文件的绝对路径
			boolean mkdirSuccess = false;//是否建立了路径
			boolean mkFileSuccess = false;//是否建立了文件
			for (int i = 0; i < files.length; i++) {
				try {
					//定义目标文件路径
					pathString = SystemInit.getFileSavePath() + "/" + uploadFileName[i];
					File targetFilePath = new File(pathString);
					// Canonical paths resolve "." and ".." segments, so a name like "../x.txt"
					// lands outside the save directory. Such a file is skipped with result false,
					// and the remaining files are still processed.
					if (!isInsideDirectory(new File(SystemInit.getFileSavePath() + "/"), targetFilePath)) {
						log.debug("The file name points outside the file save path!");
						result = false;
						continue;
					}
					fileName = targetFilePath.getName();//获得目标文件名称
					// Example: for "/data/up/a/b.txt", getName gives "b.txt", and cutting at its
					// last occurrence leaves "/data/up/a/", the folder chain that mkdir must
					// build.
					absolutePath = pathString.substring(0, pathString.lastIndexOf(fileName));//获得绝对地址，不包括文件名称
					mkdirSuccess = mkdir(absolutePath);
					File targetFile = new File(pathString);
					// createNewFile returns false when the file already exists, so an existing
					// file with the same name is never overwritten. It is reported as a failure
					// instead.
					if (mkdirSuccess) {
						//若上文的路径已经建立完毕，则创建文件
						mkFileSuccess = targetFile.createNewFile();
					}
					if (mkFileSuccess) {
						//若文件已经建立完毕
						FileOutputStream fos = new FileOutputStream(targetFile);
						FileInputStream fis = new FileInputStream(files[i]);
						byte[] buffer = new byte[1024];
						int len = 0;
						// read returns -1 at end of stream, which stops the loop. Only the len
						// bytes actually read are written from the buffer.
						while ((len = fis.read(buffer)) > 0) {//每次最多读取1024字节
							fos.write(buffer, 0, len);
						}
						fos.flush();
						fos.close();
						fis.close();
					} else {
						//同名文件已存在或无法建立：该文件未保存
						result = false;
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					log.debug("The file you will save does not exist!");
					result = false;
				} catch (IOException e) {
					e.printStackTrace();
					log.debug("In the process of saving your file,there is something wrong with your IO!!");
					result = false;
				}

			}
			return result;
		} else {
			return false;
		}

	}

	/**
	 * 判断目标文件是否位于指定文件夹之内.
	 * @param baseDir 文件夹
	 * @param target 目标文件
	 * @return true 位于文件夹内 -or- false 不在文件夹内
	 */
	private static boolean isInsideDirectory(File baseDir, File target) throws IOException {
		// A trailing separator is added so that "/data/up" cannot match a sibling such as
		// "/data/upload/x" through startsWith.
		String basePath = baseDir.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return target.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * 判断指定文件路径的文件夹是否存在，不存在则创建.
	 * @param pathString 需要创建的文件路径
	 * @return true 创建成功 -or- false 创建失败
	 */
	public static boolean mkdir(String pathString) {
		// The path is split on backslashes first. If that yields one piece, it is split on "/",
		// and rightSlash is set when that split finds more than one piece. Example: "C:\a\b" gives
		// ["C:","a","b"] with rightSlash false, while "/data/up/" gives ["","data","up"] with
		// rightSlash true, since split drops trailing empty strings.
		boolean rightSlash = false;//此变量是为了判断该路径使用的是linux(unix)系列还是windows系列的分隔符
		String[] pathPartArray = pathString.split("\\\\");//按照反斜杠分割
		boolean ifMakePath = false;//是否需要进行建立路径操作
		if (pathPartArray != null) {
			if (pathPartArray.length == 1) {//如果按反斜杠分割得到的数组长度为1，说明不是windows风格路径
				pathPartArray = pathString.split("/");//按照正斜杠分割
				rightSlash = pathPartArray.length > 1;
			}
		}
		// A path with no separator at all skips creation entirely, and the method returns true.
		ifMakePath = pathPartArray != null && pathPartArray.length > 1;
		boolean ifContinue = true;//程序循环的执行状态
		if (ifMakePath) {
			String[] subPathParts = null;//放入若路径中有按照正斜杠再次分割的部分
			StringBuffer tempFilePath = new StringBuffer();//声明临时路径字符串缓冲区
			// Backslash branch. Pieces that still hold "/", as in a mixed path "C:\a/b", are split
			// again so that every level is created.
			if (!rightSlash) {//若路径并不是linux(unix)的路径
				for (int i = 0; ifContinue && i < pathPartArray.length; i++) {
					if (pathPartArray[i] != null) {
						//对于经过反斜杠分割得到的子元素仍然包含正斜杠，需要执行下列操作
						if (pathPartArray[i].contains("/")) {
							subPathParts = pathPartArray[i].split("/");
							for (int j = 0; ifContinue && j < subPathParts.length; j++) {
								// The first segment, a drive such as "C:" or the empty root before
								// a leading slash, is only appended. Every later segment is joined
								// with "/", and makePath runs on the growing prefix, so parent
								// directories are always made first.
								if (i == 0 && j == 0) {//i为反斜杠分割路径得到的数组中元素的索引，j为正斜杠再次分割后得到的数组素引。i，j都为零时，表示为第一个元素
									tempFilePath.append(subPathParts[j]);
								} else {
									tempFilePath.append("/");
									tempFilePath.append(subPathParts[j]);
									ifContinue = makePath(tempFilePath, ifContinue);
								}
							}
						} else {
							if (i == 0) {
								tempFilePath.append(pathPartArray[i]);
							} else {
								tempFilePath.append("/");
								tempFilePath.append(pathPartArray[i]);
								ifContinue = makePath(tempFilePath, ifContinue);
							}
						}
					}
				}
			} else {//路径使用的是linux(unix)系列路径
				// Example: "/data/up/" builds "" and then "/data", then "/data/up", calling
				// makePath on the last two in that order. The loop stops at the first level that
				// cannot be created.
				for (int i = 0; ifContinue && i < pathPartArray.length; i++) {
					if (i == 0) {
						tempFilePath.append(pathPartArray[i]);
					} else {
						tempFilePath.append("/");
						tempFilePath.append(pathPartArray[i]);
						ifContinue = makePath(tempFilePath, ifContinue);
					}
				}
			}
		}
		// True when nothing needed splitting or every level already existed or was created; false
		// once any mkdir failed.
		return ifContinue;
	}
	/**
	 * 建立path对应的文件夹
	 * @param tempFilePath path
	 * @param ifContinue 文件夹已存在时返回的值
	 * @return true 创建成功 -or- false 创建失败
	 */
	private static boolean makePath(StringBuffer tempFilePath,//临时路径
			boolean ifContinue) {
		// File.mkdir creates a single level only. It succeeds here because callers pass prefixes
		// parent-first. When the path already exists, the caller's true is passed back unchanged.
		File fileMakeTool = new File(tempFilePath.toString());//声明文件建立核心文件
		if (!fileMakeTool.exists()) {//若指定文件夹不存在则建立文件夹
			ifContinue = fileMakeTool.mkdir();
		}
		return ifContinue;
	}
	/**
	 * 测试文件夹创建方法
	 * @param strings
	 */
	public static void main(String... strings){
		String filePath = "";
		boolean flag = FileUploadUtil.mkdir(filePath);
		System.out.println(flag);
	}
}
