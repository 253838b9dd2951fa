package oaid

/**
 * The OAID certificate the backend serves at system/public/certificate/oaid (parsed from the
 * response's "data" by ApiPublicService.getOaidCertificate).
 */
class OaidCertificate
