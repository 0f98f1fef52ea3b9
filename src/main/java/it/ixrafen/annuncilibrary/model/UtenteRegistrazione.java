package it.ixrafen.annuncilibrary.model;

/**
 * Data of a user signing in through a social provider ("Twitter", "Facebook" or "Google"), kept in
 * memory between the login and the registration screens.
 */
public class UtenteRegistrazione {

    private String nome;
    private String cognome;
    private String email;
    private String accessToken;
    private String provider;

    public UtenteRegistrazione() {
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCognome() {
        return cognome;
    }

    public void setCognome(String cognome) {
        this.cognome = cognome;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
