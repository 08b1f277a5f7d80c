package fi.torranex.mtvuutiset.models.view;

/* Base class for pages */
public class Page {

}
