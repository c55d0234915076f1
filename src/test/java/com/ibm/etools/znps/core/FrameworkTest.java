package com.ibm.etools.znps.core;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.AfterClass;
import org.osgi.framework.launch.Framework;

/**
 * Starts the framework, as the example does, on a fresh folder under target/ that holds the given
 * npsinfo.properties, if any. Each test class runs in a JVM of its own.
 */
public abstract class FrameworkTest {

	static File workspace;

	static Framework framework;

	static File stateFile()
	{
		return new File(workspace, ".metadata/.plugins/com.ibm.etools.znps/npsinfo.properties");
	}

	static void start(String data) throws Exception
	{
		workspace = Files.createTempDirectory(Path.of("target"), "ws").toFile().getAbsoluteFile();
		if (data != null)
		{
			stateFile().getParentFile().mkdirs();
			Files.writeString(stateFile().toPath(), data);
		}
		framework = NPSExample.startFramework(workspace);
	}

	static Properties stopAndRead() throws Exception
	{
		NPSExample.stopFramework(framework);
		Properties stored = new Properties();
		try (FileReader reader = new FileReader(stateFile()))
		{
			stored.load(reader);
		}
		return stored;
	}

	@AfterClass
	public static void stop() throws Exception
	{
		NPSExample.stopFramework(framework);
	}
}
