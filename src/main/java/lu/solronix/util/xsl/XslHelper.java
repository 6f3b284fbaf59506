package lu.solronix.util.xsl;

import com.icl.saxon.TransformerFactoryImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.util.Map;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import lu.solronix.util.log.LoggingHelper;

import org.apache.log4j.Logger;

/**
 * Helper de transformation XSL/XML. Le moteur utilisé par défaut est celui de
 * Saxon.
 */
public class XslHelper
{
	private static Logger log = LoggingHelper.getBdlLogger(XslHelper.class);

	private TransformerFactory transformerFactory;

	private String stylesheetFile = null;

	private String outputFile = null;

	private Map<String, Object> parameters;

	{
		// Each instance starts with its own Saxon factory; setTransformerFactory can swap in
		// another engine before a transformation.
		transformerFactory = new TransformerFactoryImpl();
	}

	/**
	 * Constructeur par défaut
	 */
	public XslHelper()
	{
	}

	/**
	 * Exécution de la transformation XSL du contenu passé en paramètre.
	 * 
	 * @param content
	 *            Contenu XML à transformer
	 * @throws XslException
	 *             Exception si la feuille de style n'existe pas ou si elle est
	 *             mal formatée
	 *             <p>
	 *             ou si la transformation a échoué.
	 */
	public void executeTransfoXsl(String content) throws XslException
	{
		this.executeTransfoXsl(new StreamSource(new StringReader(content)));
	}

	/**
	 * Exécution de la transformation XSL du fichier passé en paramètre.
	 * 
	 * @param inputFile
	 *            Fichier à transformer.
	 * @throws XslException
	 *             Exception si la feuille de style n'existe pas ou si elle est
	 *             mal formatée
	 *             <p>
	 *             ou si la transformation a échoué.
	 */
	public void executeTransfoXsl(File inputFile) throws XslException
	{
		this.executeTransfoXsl(new StreamSource(inputFile));
	}

	/**
	 * Exécution de la transformation XSL de la source passée en paramètre.
	 * 
	 * @param inputXml_Source
	 *            Source de données XML à transformer.
	 * @throws XslException
	 *             Exception si la feuille de style n'existe pas ou si elle est
	 *             mal formatée
	 *             <p>
	 *             ou si la transformation a échoué.
	 */
	private void executeTransfoXsl(StreamSource inputXml_Source) throws XslException
	{
		// Initialisation des contextes utiles à la transformation du XML.
		StreamSource inputXsl_Source = null;
		FileInputStream xslStream = null;
		try
		{
			xslStream = new FileInputStream(this.stylesheetFile);
			inputXsl_Source = new StreamSource(xslStream);
		}
		catch (FileNotFoundException e1)
		{
			// The FileNotFoundException is not kept as the cause; only the stylesheet path appears
			// in the message.
			throw new XslException("<TransfoXSL> --- La stylesheet '" + this.stylesheetFile
					+ "' n'existe pas.");
		}

		TransformerFactory tfactory = this.getTransformerFactory();
		Transformer transformer = null;
		Templates template = null;
		try
		{
			// The stylesheet is re-read and recompiled on every call, so changes to the file are
			// picked up without creating a new helper.
			template = tfactory.newTemplates(inputXsl_Source);
			transformer = template.newTransformer();
		}
		catch (TransformerConfigurationException e1)
		{
			throw new XslException("<TransfoXSL> --- La stylesheet '" + this.stylesheetFile
					+ "' est invalide.", e1);
		}
		finally
		{
			// Runs whether compilation succeeded or failed, so the stylesheet stream is released
			// on both paths.
			try
			{
				xslStream.close();
			}
			catch (IOException e)
			{
				// La feuille de style est déjà compilée, l'erreur de fermeture est ignorée.
			}
		}

		// Définition des différents paramètres transmis à la page de style XSL.
		if (null != this.parameters)
		{
			// Ecriture des différents paramètres passés en option.
			for (String key : this.parameters.keySet())
			{
				// A new transformer is built on every call, so the current map contents are
				// applied each time, and a key removed since the last call is simply not set.
				transformer.setParameter(key, this.parameters.get(key));
			}
		}

		// On effectue la transformation si un fichier de sortie est défini
		if (null != this.outputFile && !this.outputFile.equals(""))
		{
			// Without a non-empty output file the stylesheet is still compiled and checked, but no
			// transformation runs and the input source is never read.
			File file = new File(this.outputFile);
			StreamResult outResult = new StreamResult();
			try
			{
				log.debug("<TransfoXSL> --- Début de la transformation du fichier.");
				log.debug("<TransfoXSL> --- utilise : [" + transformer.getClass() + "]");
				// The system id is the path part of the file's absolute URL, so a relative name is
				// resolved against the working directory: "out.xml" run from /tmp becomes
				// "/tmp/out.xml".
				outResult.setSystemId(file.toURL().getFile());

				// Lancement de la transformation à proprement dite.
				transformer.transform(inputXml_Source, outResult);
			}
			catch (TransformerException e)
			{
				// Transformation and URL failures share this message; the attached cause tells
				// them apart.
				String msg = "Problème de transformation du fichier.";
				throw new XslException(msg, e);
			}
			catch (MalformedURLException e)
			{
				String msg = "Problème de transformation du fichier.";
				throw new XslException(msg, e);
			}
			log.debug("<TransfoXSL> --- Fin de la transformation du fichier.");
		}
	}

	/**
	 * @return the transformerFactory
	 */
	public TransformerFactory getTransformerFactory()
	{
		return transformerFactory;
	}

	/**
	 * @param transformerFactory
	 *            the transformerFactory to set
	 */
	public void setTransformerFactory(TransformerFactory transformerFactory)
	{
		this.transformerFactory = transformerFactory;
	}

	/**
	 * @return the outputFile
	 */
	public String getOutputFile()
	{
		return outputFile;
	}

	/**
	 * @return the stylesheetFile
	 */
	public String getStylesheetFile()
	{
		return stylesheetFile;
	}

	/**
	 * @param outputFile
	 *            the outputFile to set
	 */
	public void setOutputFile(String outputFile)
	{
		this.outputFile = outputFile;
	}

	/**
	 * @param stylesheetFile
	 *            the stylesheetFile to set
	 */
	public void setStylesheetFile(String stylesheetFile)
	{
		this.stylesheetFile = stylesheetFile;
	}

	/**
	 * Définition des paramètres de transformation. Ces paramètres sont des
	 * valeurs qui seront utilisables dans la feuille de style. La suppression
	 * d'une clé de la Map entraîne la suppression du paramètre correspondant.
	 * 
	 * @param parameters
	 *            Paramètres a intégrer dans la feuille de style XSL
	 */
	public void setParameters(Map<String, Object> parameters)
	{
		this.parameters = parameters;
	}
}
