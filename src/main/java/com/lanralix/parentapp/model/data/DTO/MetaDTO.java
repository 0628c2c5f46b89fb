package com.lanralix.parentapp.model.data.DTO;

/**
 * The envelope's "metas" object. The app reads none of its keys.
 */
public class MetaDTO {
}
