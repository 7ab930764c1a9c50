/*
 * Points SystemInit's FileSavePathConfiguration at a temporary folder and calls
 * FileUploadUtil.saveFiles with parallel arrays of files, target names and content types. Nested
 * names are created. Names leading out of the folder, null files and names already taken are
 * refused, and one refusal fails the whole call. The setting is restored in finally because
 * systemInitProperties is static and shared. A second test checks mkdir with forward and back
 * slashes.
 */
package com.belsario.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belsario.system.SystemInit;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUploadUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void filesAreCopiedIntoTheSavePathAndNoNameClimbsOutOfIt() throws Exception {
		File saveDir = new File(tmp.getRoot(), "upload");
		// put returns the previous value, which finally puts back.
		String saved = SystemInit.systemInitProperties.put("FileSavePathConfiguration", saveDir.getPath());
		try {
			File upload = tmp.newFile("upload.tmp");
			Files.write(upload.toPath(), "内容".getBytes("UTF-8"));
			// The folders a and b do not exist yet under the save path; the call has to create
			// them.
			assertTrue(FileUploadUtil.saveFiles(new File[] { upload }, new String[] { "a/b/c.txt" }, new String[] { "text/plain" }));
			assertEquals("内容", new String(Files.readAllBytes(new File(saveDir, "a/b/c.txt").toPath()), "UTF-8"));

			assertFalse(FileUploadUtil.saveFiles(new File[] { upload }, new String[] { "../outside.txt" }, new String[] { "text/plain" }));
			assertFalse(new File(tmp.getRoot(), "outside.txt").exists());
			assertFalse(FileUploadUtil.saveFiles(null, new String[] { "x" }, new String[] { "text/plain" }));
			// a name already there is not overwritten, so that upload is not saved
			assertFalse(FileUploadUtil.saveFiles(new File[] { upload }, new String[] { "a/b/c.txt" }, new String[] { "text/plain" }));
			// one file not saved fails the call, though a later one is saved
			assertFalse(FileUploadUtil.saveFiles(new File[] { upload, upload }, new String[] { "../outside.txt", "d.txt" }, new String[] { "text/plain", "text/plain" }));
			// d.txt exists, so files after a refused one are still saved although the call
			// returned false.
			assertTrue(new File(saveDir, "d.txt").exists());
		} finally {
			SystemInit.systemInitProperties.put("FileSavePathConfiguration", saved);
		}
	}

	@Test
	public void mkdirMakesNestedFoldersInEitherSlashStyle() {
		String root = tmp.getRoot().getPath();
		assertTrue(FileUploadUtil.mkdir(root + "/x/y/z"));
		assertTrue(new File(root, "x/y/z").isDirectory());
		assertTrue(FileUploadUtil.mkdir(root + "\\p\\q"));
		assertTrue(new File(root, "p/q").isDirectory());
	}
}
