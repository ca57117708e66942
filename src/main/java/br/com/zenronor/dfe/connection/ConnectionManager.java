package br.com.zenronor.dfe.connection;

import br.com.zenronor.dfe.utils.INIFile;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Opens the database connection from section [banco] of dfe.ini in the working directory and hands
 * that one connection to every caller, opening it again only when it is closed.
 */
public class ConnectionManager {

    private static Connection con = null;

    public static synchronized Connection getConnetion() throws ClassNotFoundException, SQLException{
        if (con == null || con.isClosed()){
            INIFile ini = new INIFile("dfe.ini");
            try {
                ini.loadSection();
            } catch (IOException e) {
                throw new SQLException(e);
            }
            Class.forName(ini.getProperty("banco", "driver"));
            con = DriverManager.getConnection(ini.getProperty("banco", "url"),
                    ini.getProperty("banco", "usuario"), ini.getProperty("banco", "senha"));
        }
        return con;
    }
}
