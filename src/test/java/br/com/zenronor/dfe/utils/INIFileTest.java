/*
 * Tests INIFile against files in a JUnit temporary folder. They cover parsing of sections,
 * comments, blank lines and values, and the defaults getProperty gives for absent keys and
 * sections. They also cover editing and saving back to the same file, and print's output to
 * standard out. The write helper creates each file, and load pairs construction with loadSection
 * before any read.
 */
package br.com.zenronor.dfe.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class INIFileTest {

    /**
     * The rule gives each test a fresh folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File write(String text) throws IOException {
        File file = tmp.newFile();
        Files.writeString(file.toPath(), text);
        return file;
    }

    private INIFile load(File file) throws IOException {
        INIFile ini = new INIFile(file);
        ini.loadSection();
        return ini;
    }

    @Test
    public void readsSectionsAndValues() throws IOException {
        // Input covers a leading ; comment, spaces around =, a blank line, a value containing a
        // second = and a key with no =.
        INIFile ini = load(write("; comentario\n[geral]\nnome = dfe\n\na=b=c\nflag\n[banco]\nurl=x\n"));
        assertEquals("dfe", ini.getProperty("geral", "nome"));
        assertEquals("dfe", ini.getProperty("geral", "nome", "padrao"));
        assertNull(ini.getProperty("geral", "falta"));
        assertEquals("padrao", ini.getProperty("geral", "falta", "padrao"));
        assertNull(ini.getProperty("outra", "nome"));
        assertEquals("padrao", ini.getProperty("outra", "nome", "padrao"));
        // Only the first = splits, so a=b=c gives key a and value b=c.
        assertEquals("b=c", ini.getProperty("geral", "a"));
        // A key without = reads as an empty string, not null.
        assertEquals("", ini.getProperty("geral", "flag"));
        assertEquals("x", ini.getProperty("banco", "url"));

        // A pair before any section header makes loadSection fail with this message.
        IOException e = assertThrows(IOException.class, () -> load(write("a=1\n[geral]\nb=2\n")));
        assertEquals("Arquivo INI com conteúdo inválido.", e.getMessage());
    }

    @Test
    public void editsAndSaves() throws IOException {
        File file = write("[geral]\nnome=dfe\nvelho=1\n");
        INIFile ini = load(file);
        ini.setProperty("geral", "nome", "novo");
        // Setting a key in a section that did not exist creates that section, as the reload shows.
        ini.setProperty("banco", "usuario", "postgres");
        ini.removeProperty("geral", "velho");
        ini.saveSection();

        // Reloading from disk proves saveSection wrote the changes to the same file.
        INIFile lido = load(file);
        assertEquals("novo", lido.getProperty("geral", "nome"));
        assertEquals("postgres", lido.getProperty("banco", "usuario"));
        assertNull(lido.getProperty("geral", "velho"));
    }

    @Test
    public void printsOneLinePerPair() throws IOException {
        INIFile ini = load(write("[geral]\nnome=dfe\n[banco]\nurl=x\n"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // Standard out is redirected into a buffer so print's lines can be read back.
        System.setOut(new PrintStream(out, true));
        try {
            ini.print();
        } finally {
            System.setOut(stdout);
        }
        // The lines are compared as a set, because the order of sections is not asserted. Each
        // line has the form "section : key : value".
        assertEquals(Set.of("geral : nome : dfe", "banco : url : x"),
                Set.of(out.toString().split(System.lineSeparator())));
    }
}
