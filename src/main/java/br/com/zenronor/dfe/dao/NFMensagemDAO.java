package br.com.zenronor.dfe.dao;

import br.com.zenronor.dfe.connection.ConnectionManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads message codes from the gestao.nfemsg table.
 */
public class NFMensagemDAO {

    public int[] getDenegados() throws ClassNotFoundException, SQLException{

        Connection con = ConnectionManager.getConnetion();
        PreparedStatement st = null;
        ResultSet rs = null;
        String sql = "select codigo from gestao.nfemsg WHERE efeito = 'D'";
        // The result set must be scrollable so it can be moved to the end to count rows and then
        // back to the start. Both are closed on the way out; the shared connection stays open.
        try {
        st = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        rs = st.executeQuery();
        // count the rows first to size the array
        rs.last();
        int rows = rs.getRow();
        rs.beforeFirst();
        // With no rows with effect 'D', the returned array is empty.
        int[] denegados = new int[rows];
        int cont = 0;
        while (rs.next()){
            denegados[cont] = rs.getInt("codigo");
            cont++;
        }
        return denegados;
        } finally {
            if (rs != null) rs.close();
            if (st != null) st.close();
        }
    }
    
    
}
