/*
 * Tests against the database reached through ConnectionManager's shared connection. One test seeds
 * gestao.nfemsg with codes and effect letters, then checks which codes NFMensagemDAO reports as
 * denied. The other checks that repeated calls return the same connection and that a closed one is
 * replaced.
 */
package br.com.zenronor.dfe.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Arrays;

import org.junit.Test;

import br.com.zenronor.dfe.connection.ConnectionManager;

public class NFMensagemDAOTest {

    /** Works in a transaction on the shared connection and rolls it back, so the table stays as found. */
    @Test
    public void returnsOnlyTheDeniedCodes() throws Exception {
        Connection con = ConnectionManager.getConnetion();
        // With autocommit off, the delete and inserts below stay uncommitted until the rollback in
        // finally.
        con.setAutoCommit(false);
        try {
            con.prepareStatement("delete from gestao.nfemsg").executeUpdate();
            PreparedStatement ins = con.prepareStatement("insert into gestao.nfemsg (codigo, efeito) values (?, ?)");
            int[] codigos = {301, 302, 100, 204};
            String efeitos = "DDAR";
            for (int i = 0; i < codigos.length; i++) {
                ins.setInt(1, codigos[i]);
                // Each code takes the letter at its index, so 301 and 302 get "D", 100 gets "A"
                // and 204 gets "R".
                ins.setString(2, efeitos.substring(i, i + 1));
                ins.executeUpdate();
            }
            int[] denegados = new NFMensagemDAO().getDenegados();
            // Sorting makes the check independent of the order the DAO returns.
            Arrays.sort(denegados);
            assertArrayEquals(new int[] {301, 302}, denegados);

            PreparedStatement del = con.prepareStatement("delete from gestao.nfemsg where efeito = ?");
            del.setString(1, "D");
            del.executeUpdate();
            // With the "D" rows deleted, no denied code remains, so the array is empty.
            assertEquals(0, new NFMensagemDAO().getDenegados().length);
        } finally {
            con.rollback();
            // Restores autocommit so later users of the shared connection commit as usual.
            con.setAutoCommit(true);
        }
    }

    @Test
    public void sharesOneConnectionAndReopensItWhenClosed() throws Exception {
        Connection con = ConnectionManager.getConnetion();
        assertSame(con, ConnectionManager.getConnetion());
        con.close();
        // After close, getConnetion sees isClosed and opens a fresh connection from dfe.ini.
        assertFalse(ConnectionManager.getConnetion().isClosed());
    }
}
